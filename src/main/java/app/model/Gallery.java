/*
 * Gathers one issue's detail values and its two lists of entries. The parser fills it through
 * setters that rename reply keys onto the fields the screen reads, and the screen then reads those
 * fields directly. Several setters leave the like-named inherited fields alone, so the base title
 * and image stay unset by them.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One magazine issue as its detail reply describes it (parseIssue): the setters take the reply's
 * keys and store them under the names the issue screen reads. paid is the "premium" flag,
 * purchased the item purchase id (empty or "null" when not bought), requiresLogin the
 * "force_register" flag, galleryItems the page images and relatedItems the related issues.
 */
public class Gallery extends ContentItem {
    public String name;
    public String date;
    public String price;
    public String imageUrl;
    public String paid;
    public String purchased;
    public String requiresLogin;
    public String favType;
    public String bookmarked;
    public String continueReadingPage;
    public String emagName;
    public String emagImageUrl;
    public String emagPreviewVideoUrl;
    /**
     * Both lists start empty, so readers can iterate before any setter runs. The setters below
     * replace them with the caller's own list, not a copy.
     */
    public List<ContentItem> galleryItems = new ArrayList<>();
    public List<ContentItem> relatedItems = new ArrayList<>();

    /** One page image of an issue. */
    public static class GalleryImage extends ContentItem {
        /**
         * Separate from the inherited image field, which setImageUrl leaves untouched.
         */
        public String imageUrl;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes name, not the inherited title.
     */
    public void setTitle(String title) {
        this.name = title;
    }

    public void setPremium(String premium) {
        this.paid = premium;
    }

    public void setIssueDate(String issueDate) {
        this.date = issueDate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Writes imageUrl, not the inherited image.
     */
    public void setImage(String image) {
        this.imageUrl = image;
    }

    public void setFavType(String favType) {
        this.favType = favType;
        // fav_type "1" is the reader's bookmark on this issue, which the issue screen shows.
        this.bookmarked = favType;
    }

    public void setContinueReadingPage(String continueReadingPage) {
        this.continueReadingPage = continueReadingPage;
    }

    public void setItemPurchaseId(String itemPurchaseId) {
        this.purchased = itemPurchaseId;
    }

    public void setForceRegister(String forceRegister) {
        this.requiresLogin = forceRegister;
    }

    /**
     * Stores the given list reference, so later changes by the caller show here. Passing null
     * replaces the empty default with null.
     */
    public void setGalleries(ArrayList<ContentItem> galleries) {
        this.galleryItems = galleries;
    }

    public void setRelatedIssues(ArrayList<ContentItem> relatedIssues) {
        this.relatedItems = relatedIssues;
    }
}
