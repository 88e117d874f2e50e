package com.fenrolin.shibie.utils;

import com.fenrolin.shibie.utils.app.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;

public class POIUtil {
    /**
     * Inserts text at the start of the .doc read from the stream, then writes the whole
     * document to draft_path, replacing any file there. Both streams are closed; a failure is
     * thrown as an IOException.
     */
    public static void writeToDoc(InputStream template, String draft_path, String text) throws IOException {
        FileOutputStream out = null;
        try {
            HWPFDocument doc = new HWPFDocument(template);// 加载.doc结尾的文件

            Range range = doc.getRange();

            range.insertBefore(text);

            out = new FileOutputStream(draft_path);

            // 把doc输出到输出流中
            doc.write(out);

        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
            throw new IOException(e);
        } finally {
            if (out != null) {
                out.close();
            }
            template.close();
        }

    }
}
