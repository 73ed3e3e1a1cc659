/*
 * Stand-in for com.shockwave.pdfium.PdfDocument (PdfiumAndroid; its native pdfium library is built
 * for Android devices and can't load on this host): an open document, held by Apache PDFBox.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /** The document's information; nothing in the app reads its fields. */
    public static class Meta {
    }

    /** An outline entry; nothing in the app reads the outline. */
    public static class Bookmark {
    }

    /** A link area of a page, in page points, to a page of the document or to an address. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
