/*
 * Stand-in for libmsaoaidsec.so, the native library of the MSA (China Mobile Security Alliance)
 * OAID SDK that App.onCreate loads with System.loadLibrary("msaoaidsec"). The vendor library is
 * built for Android and is not available here; the SDK's Java side is a stand-in too
 * (stubs/src/main/java/com/bun/miitmdid) and calls nothing native, so this library is empty:
 * it exists only so that loadLibrary finds it.
 */
