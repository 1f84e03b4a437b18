/*
 * Turns a numeric emotion id into its display name.
 */
package com.syvanex.letgo.util;

public class EmotionTypeUtil {

    public static String getEmotionById(int emotionId){
        String emotionName;
        switch (emotionId){
            case 1: emotionName = "Anger";
                break;

            case 2: emotionName = "Stress";
                break;

            case 3: emotionName = "Lazy";
                break;

            case 4: emotionName = "Sad";
                break;
            // Any id outside 1 to 4, including 0 and negatives, yields "Other".
            default:emotionName = "Other";
        }

        return emotionName;
    }
}
