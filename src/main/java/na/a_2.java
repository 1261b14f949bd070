package na;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public class a_2 {
  public kotlin.random.Random b() {
    return new kotlin.random.FallbackThreadLocalRandom();
  }

  // Looks up Throwable's suppression methods reflectively, if the runtime has them.
  private static final class a_3 {
    public static final a_3 a =
        new a_3();

    public static final Method b;

    public static final Method c;

    static {
      Method[] throwableMethods = Throwable.class.getMethods();
      Method addSuppressedMethod = null;
      Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
      // The loop stops at the first addSuppressed method that passes the parameter check. If none
      // does, b stays null.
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
      b = addSuppressedMethod;
      Method getSuppressedMethod = null;
      for (Method it : throwableMethods) {
        if (Intrinsics.areEqual(it.getName(), "getSuppressed")) {
          getSuppressedMethod = it;
          break;
        }
      }
      // c holds the first getSuppressed found, or null. Method a does not use it.
      c = getSuppressedMethod;
    }
  }

  /**
   * Attaches exception to cause as suppressed when the runtime has the method, and otherwise does
   * nothing. Anything thrown along the way propagates unchanged.
   */
  public void a(Throwable cause, Throwable exception) {
    try {
      Intrinsics.checkNotNullParameter(cause, "cause");
      Intrinsics.checkNotNullParameter(exception, "exception");
      Method method = a_3.b;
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
