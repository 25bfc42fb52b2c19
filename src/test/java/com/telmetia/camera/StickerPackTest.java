/*
 * Checks StickerHelper's two unzip paths on real zip files in a temporary folder. decompressZip
 * returns a stream that yields the pack's JSON file or an error, and unzipFile returns the pack's
 * top folder. A small helper builds each archive from name and text pairs, and the tests read the
 * unpacked files back.
 */
package com.telmetia.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.telmetia.camera.sticker.model.DecorationModel;
import com.telmetia.camera.sticker.tools.StickerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes one entry per pair, with entry[0] as the path inside the zip and entry[1] as UTF-8
     * content. Try-with-resources closes the stream, finishing the archive before it is read.
     */
    private File zip(String name, String[][] entries) throws IOException {
        File file = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String[] entry : entries) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /** The decoration pack path of StickerTabFragment02: unzip, read the pack's JSON, parse it. */
    @Test
    public void decorationPackIsUnpackedAndItsJsonReadBack() throws Exception {
        // Two decorations, the second with only a name and file names, so parsing must accept the
        // missing size and type fields.
        String json = "[{\"name\":\"hat\",\"width\":120,\"height\":80,\"typeOnlyPng\":1,"
                + "\"fileNames\":[\"hat_0\",\"hat_1\"]},\n {\"name\":\"star\",\"fileNames\":[\"star_0\"]}]";
        File pack = zip("deco.zip", new String[][]{
                {"boo_decoration_data_1/_boo_sticker_json.json", json},
                {"boo_decoration_data_1/hat_0.png", "png"}});
        File out = tmp.newFolder("stickers");

        // The third argument names the folder inside the zip; blockingFirst waits for the one file
        // the stream emits, the pack's JSON.
        File jsonFile = StickerHelper.decompressZip(pack, out.getAbsolutePath(), "boo_decoration_data_1")
                .blockingFirst();
        assertEquals(new File(out, "boo_decoration_data_1/_boo_sticker_json.json"), jsonFile);
        assertTrue(new File(out, "boo_decoration_data_1/hat_0.png").isFile());

        // readFileContent gives the JSON text, which is parsed as a DecorationModel array.
        List<DecorationModel> models = JSON.parseArray(StickerHelper.readFileContent(jsonFile), DecorationModel.class);
        assertEquals(2, models.size());
        assertEquals("hat", models.get(0).getName());
        assertEquals(Arrays.asList("hat_0", "hat_1"), models.get(0).getFileNames());

        // A broken download reaches the subscriber as an error, not as a JSON file.
        File broken = tmp.newFile("broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        List<Throwable> errors = new java.util.ArrayList<>();
        // The error must reach the list before subscribe returns, since the count is checked
        // straight after.
        StickerHelper.decompressZip(broken, out.getAbsolutePath(), "boo_decoration_data_1")
                .subscribe(f -> { }, errors::add);
        assertEquals(1, errors.size());
    }

    /** The Boomoji sticker path (BoomojiStickerTask.unzipSticker): unpack and return the pack's folder. */
    @Test
    public void boomojiStickerZipUnpacksIntoItsTopFolderAndKeepsEntriesInside() throws Exception {
        // The .. entry would resolve to the temporary root, outside out, and must not be written
        // there.
        File pack = zip("boomoji.zip", new String[][]{
                {"wave/config.json", "{\"frames\":2}"},
                {"../escaped.txt", "x"},
                {"wave/img/frame_1.png", "png"}});
        // out does not exist yet; the asserts below need unzipFile to create it.
        File out = new File(tmp.getRoot(), "unzip");

        // Returns the path of the folder the entries share at the top, here wave.
        String folder = StickerHelper.unzipFile(pack.getAbsolutePath(), out.getAbsolutePath());

        assertEquals(new File(out, "wave").getAbsolutePath(), folder);
        assertArrayEquals("{\"frames\":2}".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(out, "wave/config.json").toPath()));
        assertTrue(new File(out, "wave/img/frame_1.png").isFile());
        // The climbing entry was not written beside out.
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }
}
