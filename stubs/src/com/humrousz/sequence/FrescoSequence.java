// Stand-in for the animation-sequence library's FrescoSequence (com.humrousz.sequence), written from the project's calls.
package com.humrousz.sequence;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sequence factory. Animated WebP files are split into their frames (each frame's VP8/VP8L data,
 * with its alpha, rewrapped as a still WebP and decoded by BitmapFactory) and composed with the
 * file's offsets, blending and disposal; any other image (GIF, PNG, JPEG, still WebP) is one frame.
 */
public final class FrescoSequence {

    private FrescoSequence() {
    }

    /** The type names the image format the caller expects; the bytes are looked at in any case. */
    public static BaseSequenceFactory getSequenceFactory(final int type) {
        return new BaseSequenceFactory() {
            @Override
            public BaseAnimationSequence createSequence(InputStream inputStream) {
                byte[] data;
                try {
                    data = readAll(inputStream);
                } catch (IOException e) {
                    throw new IllegalArgumentException("cannot read the image", e);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // Only animated WebP is split into frames here. An animated GIF falls through to
                // StillSequence and shows just its first frame, whereas FrescoSequence plays GIF
                // animations with Fresco's decoder.
                WebpSequence webp = WebpSequence.parse(data);
                if (webp != null) {
                    return webp;
                }
                return new StillSequence(data);
            }
        };
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An image of one frame, decoded by BitmapFactory. */
    static final class StillSequence extends BaseAnimationSequence {
        private final Bitmap bitmap;

        StillSequence(byte[] data) {
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (decoded == null) {
                decoded = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            bitmap = decoded;
        }

        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        public int getFrameCount() {
            return 1;
        }

        @Override
        public int getDefaultLoopCount() {
            return 1;
        }

        @Override
        public long getFrame(int frameNr, Bitmap output, int previousFrameNr) {
            output.eraseColor(0);
            new Canvas(output).drawBitmap(bitmap, 0, 0, null);
            return 100;
        }
    }

    /** An animated (or still, extended-format) WebP file read chunk by chunk. */
    static final class WebpSequence extends BaseAnimationSequence {
        static final class Frame {
            int x, y, width, height, duration;
            boolean blend, disposeToBackground;
            byte[] alph;
            byte[] bitstream;
            boolean lossless;
        }

        private final int width;
        private final int height;
        private final int loopCount;
        private final List<Frame> frames;
        private final Paint srcPaint = new Paint();
        private final Paint clearPaint = new Paint();

        private WebpSequence(int width, int height, int loopCount, List<Frame> frames) {
            this.width = width;
            this.height = height;
            this.loopCount = loopCount;
            this.frames = frames;
            srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private static int u16(byte[] b, int o) {
            return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8;
        }

        private static int u24(byte[] b, int o) {
            return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 | (b[o + 2] & 0xff) << 16;
        }

        private static int u32(byte[] b, int o) {
            return u24(b, o) | (b[o + 3] & 0xff) << 24;
        }

        private static String fourCC(byte[] b, int o) {
            return new String(b, o, 4, java.nio.charset.StandardCharsets.US_ASCII);
        }

        private static byte[] slice(byte[] b, int o, int n) {
            byte[] out = new byte[n];
            System.arraycopy(b, o, out, 0, n);
            return out;
        }

        /** Null unless data is an extended WebP with an animation. */
        static WebpSequence parse(byte[] data) {
            if (data.length < 12 || !"RIFF".equals(fourCC(data, 0)) || !"WEBP".equals(fourCC(data, 8))) {
                return null;
            }
            int end = Math.min(data.length, 8 + u32(data, 4));
            int canvasWidth = 0;
            int canvasHeight = 0;
            int loops = 0;
            boolean animated = false;
            List<Frame> frames = new ArrayList<>();
            int pos = 12;
            while (pos + 8 <= end) {
                String id = fourCC(data, pos);
                int size = u32(data, pos + 4);
                int body = pos + 8;
                if (size < 0 || body + size > end) break;
                if ("VP8X".equals(id) && size >= 10) {
                    animated = (data[body] & 0x02) != 0;
                    canvasWidth = u24(data, body + 4) + 1;
                    canvasHeight = u24(data, body + 7) + 1;
                } else if ("ANIM".equals(id) && size >= 6) {
                    loops = u16(data, body + 4);
                } else if ("ANMF".equals(id) && size >= 16) {
                    Frame frame = new Frame();
                    frame.x = u24(data, body) * 2;
                    frame.y = u24(data, body + 3) * 2;
                    frame.width = u24(data, body + 6) + 1;
                    frame.height = u24(data, body + 9) + 1;
                    frame.duration = u24(data, body + 12);
                    int flags = data[body + 15];
                    frame.blend = (flags & 0x02) == 0;
                    frame.disposeToBackground = (flags & 0x01) != 0;
                    int sub = body + 16;
                    int subEnd = body + size;
                    while (sub + 8 <= subEnd) {
                        String subId = fourCC(data, sub);
                        int subSize = u32(data, sub + 4);
                        if (subSize < 0 || sub + 8 + subSize > subEnd) break;
                        if ("ALPH".equals(subId)) {
                            frame.alph = slice(data, sub, 8 + subSize);
                        } else if ("VP8 ".equals(subId) || "VP8L".equals(subId)) {
                            frame.lossless = "VP8L".equals(subId);
                            frame.bitstream = slice(data, sub, 8 + subSize);
                        }
                        sub += 8 + subSize + (subSize & 1);
                    }
                    if (frame.bitstream != null) {
                        frames.add(frame);
                    }
                }
                pos = body + size + (size & 1);
            }
            if (!animated || frames.isEmpty() || canvasWidth <= 0 || canvasHeight <= 0) {
                return null;
            }
            return new WebpSequence(canvasWidth, canvasHeight, loops, frames);
        }

        /** The frame as a still WebP file that BitmapFactory can decode. */
        private static byte[] stillFile(Frame frame) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int payload = 4 + padded(frame.bitstream);
            boolean extended = frame.alph != null && !frame.lossless;
            if (extended) {
                payload += 18 + padded(frame.alph);
            }
            out.write('R'); out.write('I'); out.write('F'); out.write('F');
            writeU32(out, payload);
            out.write('W'); out.write('E'); out.write('B'); out.write('P');
            if (extended) {
                out.write('V'); out.write('P'); out.write('8'); out.write('X');
                writeU32(out, 10);
                out.write(0x10);
                out.write(0); out.write(0); out.write(0);
                writeU24(out, frame.width - 1);
                writeU24(out, frame.height - 1);
                writeChunk(out, frame.alph);
            }
            writeChunk(out, frame.bitstream);
            return out.toByteArray();
        }

        /** Length of a chunk (header and payload) with the pad byte that makes it even. */
        private static int padded(byte[] chunk) {
            return chunk.length + (chunk.length & 1);
        }

        private static void writeChunk(ByteArrayOutputStream out, byte[] chunk) {
            out.write(chunk, 0, chunk.length);
            if ((chunk.length & 1) != 0) {
                out.write(0);
            }
        }

        private static void writeU24(ByteArrayOutputStream out, int v) {
            out.write(v & 0xff);
            out.write((v >> 8) & 0xff);
            out.write((v >> 16) & 0xff);
        }

        private static void writeU32(ByteArrayOutputStream out, int v) {
            writeU24(out, v);
            out.write((v >> 24) & 0xff);
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getFrameCount() {
            return frames.size();
        }

        @Override
        public int getDefaultLoopCount() {
            return loopCount;
        }

        @Override
        public long getFrame(int frameNr, Bitmap output, int previousFrameNr) {
            Canvas canvas = new Canvas(output);
            if (previousFrameNr < 0 || frameNr == 0 || previousFrameNr >= frameNr) {
                output.eraseColor(0);
            } else {
                Frame previous = frames.get(previousFrameNr);
                if (previous.disposeToBackground) {
                    canvas.drawRect(new Rect(previous.x, previous.y, previous.x + previous.width,
                            previous.y + previous.height), clearPaint);
                }
            }
            Frame frame = frames.get(frameNr);
            byte[] file = stillFile(frame);
            Bitmap bitmap = BitmapFactory.decodeByteArray(file, 0, file.length);
            if (bitmap != null) {
                Rect dst = new Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
                canvas.drawBitmap(bitmap, null, dst, frame.blend ? null : srcPaint);
                bitmap.recycle();
            }
            return frame.duration;
        }
    }
}
