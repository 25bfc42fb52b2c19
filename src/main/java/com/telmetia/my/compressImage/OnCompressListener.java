/*
 * Callback contract for one compression run: a start signal, then either a result file or an
 * error.
 */
package com.telmetia.my.compressImage;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
