/*
 * Maps one row of the FeedItems table through ActiveAndroid: a feed entry's type, subject,
 * content, detail and image URLs, timestamp text and owning account. It declares no methods of its
 * own.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "FeedItems")
public class FeedItem extends Model {
    @Column(name = "Type")
    private String type;

    @Column(name = "Content")
    private String content;

    @Column(name = "MoreDetailsUrl")
    private String moreDetailsUrl;

    @Column(name = "ImageUrlPath")
    private String imageUrlPath;

    @Column(name = "UpdatedAt")
    private Date updatedAt;

    @Column(name = "CreatedAt")
    private Date createdAt;

    @Column(name = "UserAccountId")
    private String userAccountId;

    @Column(name = "UserAccount")
    private UserAccount userAccount;

    /**
     * Kept as text, separate from the Date columns UpdatedAt and CreatedAt.
     */
    @Column(name = "Timestamp")
    private String timestamp;

    @Column(name = "Subject")
    private String subject;
}
