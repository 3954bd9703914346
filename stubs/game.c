/* Stand-in for the native library "game" (the Cocos2d-x engine and the game's C++ code): empty,
 * built by the build with gcc so that System.loadLibrary("game") finds it. */
