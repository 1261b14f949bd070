/*
 * Returns a uniform int from 0 up to limit - 1. A limit of 0 gives 0, and Random.nextInt throws
 * for a negative limit.
 */
package app.helper;

import java.util.Random;

public class RandomUtils {

    public static int randomInt(int limit){
        if(limit == 0)
            return 0;
        return new Random().nextInt(limit);
    }
}
