package app.suppression;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public class ThrowableHelper {
  public kotlin.random.Random defaultPlatformRandom() {
    return new kotlin.random.FallbackThreadLocalRandom();
  }

  // Looks up Throwable's suppression methods reflectively, if the runtime has them.
  private static final class ReflectThrowable {
    public static final ReflectThrowable INSTANCE =
        new ReflectThrowable();

    public static final Method addSuppressed;

    public static final Method getSuppressed;

    static {
      Method[] throwableMethods = Throwable.class.getMethods();
      Method addSuppressedMethod = null;
      Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
      // The loop stops at the first addSuppressed method that passes the parameter check. If none
      // does, addSuppressed stays null.
      for (Method it : throwableMethods) {
        if (Intrinsics.areEqual(it.getName(), "addSuppressed")) {
          Class<?>[] parameterTypes = it.getParameterTypes();
          Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
          if (Intrinsics.areEqual(kotlin.collections.ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
            addSuppressedMethod = it;
          }
        }
        if (addSuppressedMethod != null) {
          break;
        }
      }
      addSuppressed = addSuppressedMethod;
      Method getSuppressedMethod = null;
      for (Method it : throwableMethods) {
        if (Intrinsics.areEqual(it.getName(), "getSuppressed")) {
          getSuppressedMethod = it;
          break;
        }
      }
      // getSuppressed holds the first getSuppressed found, or null. addSuppressed does not use it.
      getSuppressed = getSuppressedMethod;
    }
  }

  /**
   * Attaches exception to cause as suppressed when the runtime has the method, and otherwise does
   * nothing. Anything thrown along the way propagates unchanged.
   */
  public void addSuppressed(Throwable cause, Throwable exception) {
    try {
      Intrinsics.checkNotNullParameter(cause, "cause");
      Intrinsics.checkNotNullParameter(exception, "exception");
      Method method = ReflectThrowable.addSuppressed;
      if (method != null) {
        method.invoke(cause, exception);
        return;
      }

    } catch (final Throwable t) {
      // sneakyThrow never returns. Its return type only lets the call sit after throw.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
