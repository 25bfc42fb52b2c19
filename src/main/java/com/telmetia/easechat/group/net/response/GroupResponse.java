package com.telmetia.easechat.group.net.response;

import java.util.List;

/**
 * Paged image list reply; data is this list alone (no BaseResponse data beside it, which Gson
 * would reject as a second field named data).
 */
public class GroupResponse {


    public MetaBean meta;
    public PaginationBean pagination;
    public List<GroupResponse.DataBean> data;

    public static class MetaBean {

        public int status;
        public String msg;
        public String response_id;
    }

    /**
     * count and offset describe where this page sits in the full result.
     */
    public static class PaginationBean {

        public int count;
        public int offset;
    }

    public static class DataBean {
        public ImagesBean images;

        public static class ImagesBean {
            public FixedHeightDownsampledBean fixed_height_downsampled;

            public static class FixedHeightDownsampledBean {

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
