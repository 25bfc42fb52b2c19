/*
 * Maps Giphy's reply JSON onto nested beans by field name, so every field keeps Giphy's own key.
 */
package com.telmetia.easechat.net.response;

import java.util.List;

/**
 * A page of Giphy's gifs/search or gifs/trending reply: meta.status is 200 on success, pagination
 * tells where the page ends, each item carries its renditions.
 */
public class GiphyResponse {
    public MetaBean meta;
    public PaginationBean pagination;
    /**
     * One entry per GIF on this page, in the order Giphy sends them.
     */
    public List<DataBean> data;

    public static class MetaBean {
        public int status;
        public String msg;
        public String response_id;
    }

    /**
     * count items from offset; total_count is the size of the whole result.
     */
    public static class PaginationBean {
        public int total_count;
        public int count;
        /**
         * The next page starts at offset plus count: offset 0 with count 25 means the next request
         * asks for offset 25, and paging stops once that reaches total_count.
         */
        public int offset;
    }

    public static class DataBean {
        public String id;
        public String url;
        public ImagesBean images;

        public static class ImagesBean {
            public FixedHeightDownsampledBean fixed_height_downsampled;

            /**
             * The 200 pixels high rendition the chat sends.
             */
            public static class FixedHeightDownsampledBean {
                /**
                 * The GIF rendition's own link, apart from the webp link beside it.
                 */
                public String url;
                public int width;
                public int height;
                public int size;
                public String webp;
                public int webp_size;
            }
        }
    }
}
