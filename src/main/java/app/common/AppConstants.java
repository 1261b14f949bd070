package app.common;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.Arrays;
import java.util.List;

/**
 * Backgrounds of the slogan and steps cards. Colour index 16 is the light one, which the adapters
 * pair with dark text.
 */
public class AppConstants {

    public static final List<Integer> BACKGROUND_COLORS = Arrays.asList(
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB, 0xFF1E88E5,
            0xFF039BE5, 0xFF00897B, 0xFF43A047, 0xFF7CB342, 0xFFF4511E, 0xFF6D4C41,
            0xFF546E7A, 0xFFC62828, 0xFF283593, 0xFF2E7D32, 0xFFFFF3E0);

    public static final List<Integer> backgroundColors = BACKGROUND_COLORS;

    public static final int[] BACKGROUND_IMAGES = {
            R.drawable.quote_bg_1, R.drawable.quote_bg_2, R.drawable.quote_bg_3};

    public static final int[] backgroundImages = BACKGROUND_IMAGES;
}
