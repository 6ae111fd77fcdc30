/*
 * Holds a page layout description as named slots. Each slot is filled by a Config that names a
 * component and carries its JSON settings. Single slots, such as header, background and the empty,
 * error and loading pages, hold one Config each, while content and plugin hold lists. Every slot
 * starts null and is filled only through its setter, so any getter can return null whether or not
 * it is annotated. Config supports copying through clone, which gives the copy clones of its two
 * JSON objects.
 */
package com.calverex.smart.dpcore.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DSLTemplate {
    private Config header;
    private Config background;
    private List<Config> content;
    private Config emptyPage;
    private Config errorPage;
    private Config loadingPage;
    private Config container;
    private Config pullAnimation;
    private Config skeleton;
    private Config loadMore;
    private List<Config> plugin;

    /**
     * Only the slots from header through container appear in the text. pullAnimation, skeleton,
     * loadMore and plugin are left out.
     */
    @Override
    public String toString() {
        return "DSLTemplate{" +
                "\n, header=" + header +
                "\n, background=" + background +
                "\n, content=" + content +
                "\n, emptyPage=" + emptyPage +
                "\n, errorPage=" + errorPage +
                "\n, loadingPage=" + loadingPage +
                "\n, container=" + container +
                '}';
    }

    @Nullable
    public Config getHeader() {
        return header;
    }

    public void setHeader(Config header) {
        this.header = header;
    }

    @Nullable
    public Config getBackground() {
        return background;
    }

    public void setBackground(Config background) {
        this.background = background;
    }

    @Nullable
    public List<Config> getContent() {
        return content;
    }

    public void setContent(List<Config> content) {
        this.content = content;
    }

    @Nullable
    public Config getEmptyPage() {
        return emptyPage;
    }

    public void setEmptyPage(Config emptyPage) {
        this.emptyPage = emptyPage;
    }

    @Nullable
    public Config getErrorPage() {
        return errorPage;
    }

    public void setErrorPage(Config errorPage) {
        this.errorPage = errorPage;
    }

    @Nullable
    public Config getLoadingPage() {
        return loadingPage;
    }

    public void setLoadingPage(Config loadingPage) {
        this.loadingPage = loadingPage;
    }

    @Nullable
    public Config getContainer() {
        return container;
    }

    public void setContainer(Config container) {
        this.container = container;
    }

    public Config getPullAnimation() {
        return pullAnimation;
    }

    public void setPullAnimation(Config pullAnimation) {
        this.pullAnimation = pullAnimation;
    }

    public Config getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(Config skeleton) {
        this.skeleton = skeleton;
    }

    public Config getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(Config loadMore) {
        this.loadMore = loadMore;
    }

    public List<Config> getPlugin() {
        return plugin;
    }

    public void setPlugin(List<Config> plugin) {
        this.plugin = plugin;
    }

    /**
     * One component entry. name and componentKey identify it, hidden is an int flag, and config
     * and cloudConfig hold its JSON settings.
     */
    public static class Config implements Cloneable {
        private String name;
        private int hidden;
        private String componentKey;
        private JSONObject config;
        private JSONObject cloudConfig;

        private String skinID;

        @Nullable
        public String getComponentKey() {
            return componentKey;
        }

        public void setComponentKey(String componentKey) {
            this.componentKey = componentKey;
        }

        @Nullable
        public JSONObject getConfig() {
            return config;
        }

        public void setConfig(JSONObject config) {
            this.config = config;
        }

        public JSONObject getCloudConfig() {
            return cloudConfig;
        }

        public void setCloudConfig(JSONObject cloudConfig) {
            this.cloudConfig = cloudConfig;
        }

        public int getHidden() {
            return hidden;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        @Nullable
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkinID() {
            return skinID;
        }

        public void setSkinID(String skinID) {
            this.skinID = skinID;
        }

        /**
         * Leaves out hidden, cloudConfig and skinID.
         */
        @Override
        public String toString() {
            return "Config{" +
                    "name='" + name + '\'' +
                    ", componentKey='" + componentKey + '\'' +
                    ", config=" + config +
                    '}';
        }

        /**
         * Builds the copy with new Config() rather than super.clone(), so each field is copied by
         * hand here. Any field added to Config must also be copied below, or the copy will lose
         * it.
         */
        @NonNull
        @Override
        public Config clone() {
            Config shotConfig = new Config();
            shotConfig.componentKey = componentKey;
            shotConfig.name = name;
            shotConfig.skinID = skinID;
            shotConfig.hidden = hidden;

            // A null JSON object stays null on the copy. A non-null one is replaced by the result
            // of its own clone() rather than the source's reference, and cloudConfig is handled
            // the same way below.
            if (config != null) {
                shotConfig.config = config.clone();
            }

            if (cloudConfig != null) {
                shotConfig.cloudConfig = cloudConfig.clone();
            }

            return shotConfig;
        }
    }
}
