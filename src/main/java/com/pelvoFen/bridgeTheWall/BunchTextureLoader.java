/*
 * Groups texture assets into per-screen tables and loads or unloads a whole table at once through
 * TextureLoader. Each row names an asset path and wrap mode names for the S and T axes.
 * loadTextures turns those names into GLES20 constants with getWrap and hands all three values to
 * TextureLoader. unloadTextures passes only the path, so it needs just the first entry of each
 * row.
 */
package com.pelvoFen.bridgeTheWall;

import android.opengl.GLES20;
import android.util.Log;

import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

public class BunchTextureLoader {
    private static String TAG = "BunchTextureLoader";

    /**
     * Each row is {asset path, wrap S name, wrap T name}. Every row needs at least three entries,
     * or loading throws ArrayIndexOutOfBoundsException. Wrap names are resolved by getWrap.
     */
    public static final String[][] COMMON_TEXTURES_PATH = {
            {"img/common/popup_transparent_bg.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/common/sound_button_on.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/common/sound_button_off.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/common/progress_animation_circle.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/common/progress_animation_back.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
    };

    /**
     * Backgrounds mirror-tile and the wall repeat along S when texture coordinates run past 0..1,
     * while T stays clamped; every other texture clamps on both axes.
     */
    public static final String[][] PLAY_SCREEN_TEXTURES_PATH = {
            {"img/play_screen/background_mountain.png", "MIRRORED_REPEAT", "CLAMP_TO_EDGE"},
            {"img/play_screen/background_sky.png", "MIRRORED_REPEAT", "CLAMP_TO_EDGE"},
            {"img/play_screen/car_body.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/play_screen/car_wheel.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/play_screen/wall.png", "REPEAT", "CLAMP_TO_EDGE"},
            {"img/play_screen/bridge_joint.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/play_screen/bridge_block.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/play_screen/score_num_sprite.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
    };

    /**
     * Each popup has its own table, so one popup's textures can be loaded or released without
     * touching the play screen or common tables.
     */
    public static final String[][] START_POPUP_TEXTURES_PATH = {
            {"img/start_popup/start_popup_bg.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
    };

    public static final String[][] PAUSED_POPUP_TEXTURES_PATH = {
            {"img/paused_popup/paused_popup_bg.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
    };

    public static final String[][] QUIT_POPUP_TEXTURES_PATH = {
            {"img/quit_popup/quit_popup_bg.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
    };

    public static final String[][] HELP_POPUP_TEXTURES_PATH = {
            {"img/help_popup/help_popup_bg.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/help_popup/help_sprite.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
    };

    public static final String[][] SCORE_POPUP_TEXTURES_PATH = {
            {"img/score_popup/score_popup_bg.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
            {"img/score_popup/score_num_sprite.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
    };

    public static final String[][] MESSAGE_POPUP_TEXTURES_PATH = {
            {"img/message_popup/message_popup_bg.png", "CLAMP_TO_EDGE", "CLAMP_TO_EDGE"},
    };

    /**
     * Rows are converted and loaded one at a time in table order, so an exception on a later row
     * leaves the earlier textures already loaded. A null table throws NullPointerException when
     * its length is read.
     */
    public static void loadTextures(String[][] bunchTexturePath) {
        for (int i = 0; i < bunchTexturePath.length; ++i) {
            int wrapS = getWrap(bunchTexturePath[i][1]);
            int wrapT = getWrap(bunchTexturePath[i][2]);
            TextureLoader.loadTextureFromAsset(bunchTexturePath[i][0], wrapS, wrapT);
        }

    }

    /**
     * Reads only column 0 of each row and releases textures in table order, logging each path at
     * debug level first.
     */
    public static void unloadTextures(String[][] bunchTexturePath) {
        for (int i = 0; i < bunchTexturePath.length; ++i) {
            Log.d(TAG, bunchTexturePath[i][0]);
            TextureLoader.unloadAssetTexture(bunchTexturePath[i][0]);
        }
    }

    // Maps a wrap mode name to its GL constant; unknown names fall back to clamp-to-edge.
    private static int getWrap(String wrapName) {
        int wrap;
        // Switching on a null String throws NullPointerException, so only non-null names ever
        // reach the clamp fallback.
        switch (wrapName) {
            case "REPEAT": {
                wrap = GLES20.GL_REPEAT;
                break;
            }
            case "MIRRORED_REPEAT": {
                wrap = GLES20.GL_MIRRORED_REPEAT;
                break;
            }
            // Matching is case-sensitive: "MIRRORED_REPEAT" gives GL_MIRRORED_REPEAT, but "repeat"
            // in lower case falls through to GL_CLAMP_TO_EDGE.
            case "CLAMP_TO_EDGE":
            default: {
                wrap = GLES20.GL_CLAMP_TO_EDGE;
            }
        }
        return wrap;
    }
}
