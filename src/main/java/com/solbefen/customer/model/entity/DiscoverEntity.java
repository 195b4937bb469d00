/*
 * Read-only tree of the discover page. A DiscoverEntity holds one banner column and a list of
 * advert columns. Each column is a DiscoverSubEntity whose Medias entries each carry a picture URL
 * and its tap target.
 */
package com.solbefen.customer.model.entity;

import java.util.List;

/**
 * The legacy discover page: its banner column and its advert columns, each holding pictures with
 * where a tap on them leads (jumpType / jumpContent).
 */
public class DiscoverEntity {
    private DiscoverSubEntity appDiscBanner;
    private List<DiscoverSubEntity> appDiscAdCoulmns;

    public DiscoverSubEntity getAppDiscBanner() {
        return appDiscBanner;
    }

    public List<DiscoverSubEntity> getAppDiscAdCoulmns() {
        return appDiscAdCoulmns;
    }

    /**
     * A column's ordered pictures plus the carousel interval; it has getters only.
     */
    public static class DiscoverSubEntity {
        private List<Medias> medias;
        /** Seconds between two banner pictures. */
        private int carouselInterval;

        public List<Medias> getMedias() {
            return medias;
        }

        public int getCarouselInterval() {
            return carouselInterval;
        }
    }

    /**
     * One picture of a column with its jump; it has no setters.
     */
    public static class Medias {
        private String mediaUrl;
        private String jumpType;
        private String jumpContent;

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpContent() {
            return jumpContent;
        }
    }
}
