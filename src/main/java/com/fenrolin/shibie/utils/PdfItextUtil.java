/*
 * Writes plain text paragraphs into a new PDF file. The constructor opens the document on an
 * output stream, addTextToPdf appends a paragraph and returns this for chaining, and close must be
 * called last to finish the file.
 */
package com.fenrolin.shibie.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * iText 5 写 PDF, 中文用 itext-asian 的 STSong-Light
 */
public class PdfItextUtil {
    private final Document document;

    public PdfItextUtil(String pdfFilePath) throws IOException, DocumentException {
        document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdfFilePath));
        document.open();
    }

    public PdfItextUtil addTextToPdf(String content) throws DocumentException, IOException {
        // The font is created again on every call, with the built-in CJK encoding, and is not
        // embedded in the file.
        BaseFont baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
        document.add(new Paragraph(content, new Font(baseFont, 12, Font.NORMAL)));
        return this;
    }

    public void close() {
        document.close();
    }
}
