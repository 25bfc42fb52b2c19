/*
 * Reads and writes small text files directly under the external storage root, joining Path with
 * the given name in each method. ListWrite2File writes each list item followed by ';' into a new
 * file. readFile returns the file's last line, and String2List splits that line on ',' or ';' back
 * into a list.
 */
package com.telmetia.discover.anonymous.mention;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 一个文件操作类。
 */
public class FileUtils {

    // 表示sd卡的路径，即手机存储的路径
    private String Path = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 删除文件
     */
    public boolean deleteSDFile(String fileName) {
        File file = new File(Path + "/" + fileName);
        // Only an existing regular file is deleted; a directory or a missing name gives false.
        if (file != null && file.exists() && !file.isDirectory()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 判断文件是否存在
     */

    public boolean isFile(String filename) {
        File file = new File(Path + "/" + filename);
        return file.exists();
    }

    /**
     * 保存，将要保存的string 一对一的写进filename 中
     */

    public void ListWrite2File(List<String> List, String FileName) {
        File File1 = new File(this.Path + "/" + FileName);
        // The list is written only when the file does not exist yet; an existing file is left
        // unchanged and nothing is written.
        if (!File1.exists()) {
            try {
                File1.createNewFile();
                FileOutputStream fos = new FileOutputStream(File1);
                for (String string : List) {
                    // For ["a","b"] this writes "a;b;" with no newline, so the whole list ends up
                    // on one line.
                    String line = string+";";
                    // getBytes() with no argument uses the platform's default charset.
                    byte[] buffer = line.getBytes();
                    fos.write(buffer);
                }
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 读取文件
     */
    public String readFile(String FileName) {
        File File1 = new File(this.Path +"/"+ FileName);
        String content = null;
        try {
            FileReader read = new  FileReader(File1);
            BufferedReader br = new BufferedReader(read);
            String row;
            // Each row replaces the previous one, so the result is the last line, or null for an
            // empty or missing file.
            while ((row = br.readLine()) != null) {
                content = row.toString();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 获取路径
     */
    public String getPath( String Filename) {
        return this.Path + "/" + Filename;
    }

    /**
     * 将一个String字符串，拆分成一个个的String ，放到一个List里面。
     */
    public List<String> String2List(List<String> list, String FileName){
        // Splits on both "," and ";"; "a;b;" gives ["a","b"], since split drops trailing empty
        // strings. An empty, missing or unreadable file adds nothing.
        String content = readFile(FileName);
        if (content == null) {
            return list;
        }
        String[] parts = content.split(",|;");
        for (String item : parts) {
            list.add(item);
        }
        return list;
    }
}
