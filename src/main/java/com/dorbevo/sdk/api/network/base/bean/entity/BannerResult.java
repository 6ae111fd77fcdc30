/*
 * Holds a list of BannerInfo entries plus a separate count. The setters store what they are given,
 * so count is never recomputed from the list and the two can disagree. Read the list size when you
 * need the number of entries actually present.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

import java.util.List;

public class BannerResult {

    /**
     * Stays null until setContent_page_list is called, and the getter returns that same list
     * object rather than a copy.
     */
    private List<BannerInfo> content_page_list;
    private int count;

    public List<BannerInfo> getContent_page_list() {
        return content_page_list;
    }

    public int getCount() {
        return count;
    }

    public void setContent_page_list(List<BannerInfo> content_page_list) {
        this.content_page_list = content_page_list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * BannerInfo is a non-static inner class, so each instance holds a reference to a BannerResult
     * and must be created through one, as in result.new BannerInfo().
     */
    public class BannerInfo {

        private int jump_type;
        private String language_code;
        private String content;
        private String content_rule_code;
        /**
         * sort and jump_type are ints that default to 0 when never set, so a missing value cannot
         * be told apart from an explicit 0.
         */
        private int sort;
        private String jump_url;
        private String img_md5;
        private String img_url;
        private String title;

        public String getContent() {
            return content;
        }

        public String getContent_rule_code() {
            return content_rule_code;
        }

        public String getImg_md5() {
            return img_md5;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getLanguage_code() {
            return language_code;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_rule_code(String content_rule_code) {
            this.content_rule_code = content_rule_code;
        }

        public void setImg_md5(String img_md5) {
            this.img_md5 = img_md5;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setLanguage_code(String language_code) {
            this.language_code = language_code;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
