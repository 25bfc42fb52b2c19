/*
 * Declares a native NV21-to-ARGB conversion; the static block loads the yuv_utils and yuv
 * libraries when the class is first used, before any call.
 */
package com.telmetia.camera.camera;

public class LibYuvUnitls {

  static {
    System.loadLibrary("yuv_utils");
    System.loadLibrary("yuv");
  }

  /**
   * @param src buffer
   * @param srcStrideY    y
   * @param srcVU     uv
   * @param srcStrideVU   uv
   * @param dst   ARGB dsy
   * @param dstStrideArgb 4*widrh
   * @param width    src 宽
   * @param height    src 高
   */
  public static native void NV21ToARGB(byte[] src, int srcStrideY, byte[] srcVU, int srcStrideVU,
      byte[] dst, int dstStrideArgb, int width, int height);
}
