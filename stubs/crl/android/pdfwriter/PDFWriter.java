/*
 * Stand-in for the PDFWriter class of the crl.android.pdfwriter library, which is not served; it
 * is not the real library. It holds only the members ExportActivity calls and writes a plain
 * PDF 1.4 document: pages of one fixed size, Type1 standard fonts, text, lines and rectangle
 * frames, with a byte-exact xref table. asString() returns pure ASCII, so its length in chars is
 * its length in bytes under any ASCII-compatible charset (ExportActivity writes it as UTF-8).
 */
package crl.android.pdfwriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PDFWriter {

    private final int width;
    private final int height;
    /** Content stream of each page, in page order; the last one is being drawn on. */
    private final List<StringBuilder> pages = new ArrayList<>();
    /** Font dictionaries in the order they were first set; font n is named /F(n+1). */
    private final List<String> fonts = new ArrayList<>();
    private int currentFont = -1;

    /** Starts a document whose pages are width x height points, and opens its first page. */
    public PDFWriter(int width, int height) {
        this.width = width;
        this.height = height;
        newPage();
    }

    /** Opens a new empty page; later drawing goes to it. */
    public void newPage() {
        pages.add(new StringBuilder());
    }

    /** Selects the font for later text, e.g. ("Type1", "Helvetica", "WinAnsiEncoding"). */
    public void setFont(String subType, String baseFont, String encoding) {
        String font = "<< /Type /Font /Subtype /" + subType + " /BaseFont /" + baseFont
                + " /Encoding /" + encoding + " >>";
        currentFont = fonts.indexOf(font);
        if (currentFont < 0) {
            fonts.add(font);
            currentFont = fonts.size() - 1;
        }
    }

    /** Draws text with its baseline starting at (left, bottom), counted from the lower left. */
    public void addText(int left, int bottom, int size, String text) {
        if (currentFont < 0) {
            setFont("Type1", "Helvetica", "WinAnsiEncoding");
        }
        currentPage().append("BT /F").append(currentFont + 1).append(' ').append(size)
                .append(" Tf ").append(left).append(' ').append(bottom).append(" Td (")
                .append(escape(text)).append(") Tj ET\n");
    }

    /** Strokes a straight line from (x1, y1) to (x2, y2). */
    public void addLine(int x1, int y1, int x2, int y2) {
        currentPage().append(x1).append(' ').append(y1).append(" m ")
                .append(x2).append(' ').append(y2).append(" l S\n");
    }

    /** Strokes the outline of a w x h rectangle whose lower left corner is (x, y). */
    public void addRectangle(int x, int y, int w, int h) {
        currentPage().append(x).append(' ').append(y).append(' ')
                .append(w).append(' ').append(h).append(" re S\n");
    }

    /** Renders the whole document, xref table and trailer included. */
    public String asString() {
        // Object numbers: 1 catalog, 2 page tree, then the fonts, then a page and its content
        // stream for each page.
        int firstFont = 3;
        int firstPage = firstFont + fonts.size();
        int size = firstPage + 2 * pages.size();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");

        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i > 0 ? " " : "").append(firstPage + 2 * i).append(" 0 R");
        }
        StringBuilder fontRefs = new StringBuilder();
        for (int i = 0; i < fonts.size(); i++) {
            fontRefs.append(" /F").append(i + 1).append(' ').append(firstFont + i).append(" 0 R");
        }

        addObject(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        addObject(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size()
                + " /MediaBox [0 0 " + width + " " + height + "] >>");
        for (String font : fonts) {
            addObject(pdf, offsets, font);
        }
        for (int i = 0; i < pages.size(); i++) {
            String content = pages.get(i).toString();
            addObject(pdf, offsets, "<< /Type /Page /Parent 2 0 R /Resources << /Font <<"
                    + fontRefs + " >> >> /Contents " + (firstPage + 2 * i + 1) + " 0 R >>");
            addObject(pdf, offsets, "<< /Length " + content.length() + " >>\nstream\n"
                    + content + "endstream");
        }

        int xref = pdf.length();
        pdf.append("xref\n0 ").append(size).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(size).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    private StringBuilder currentPage() {
        return pages.get(pages.size() - 1);
    }

    /** Appends the next numbered object and records its byte offset. */
    private static void addObject(StringBuilder pdf, List<Integer> offsets, String body) {
        offsets.add(pdf.length());
        pdf.append(offsets.size()).append(" 0 obj\n").append(body).append("\nendobj\n");
    }

    /**
     * Escapes a literal string: backslash and brackets get a backslash, other chars outside
     * printable ASCII up to 255 become octal escapes (WinAnsi matches Latin-1 there), and chars
     * above 255 become "?". Null draws nothing.
     */
    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '(' || c == ')') {
                out.append('\\').append(c);
            } else if (c >= 32 && c < 127) {
                out.append(c);
            } else if (c <= 255) {
                out.append(String.format(Locale.US, "\\%03o", (int) c));
            } else {
                out.append('?');
            }
        }
        return out.toString();
    }
}
