/*
 * Callback contract for the help center presenter. Each operation has a success method and a
 * matching Failed method, and the presenter calls at most one of them for each SDK reply.
 */
package com.quavivia.paybyphoneparking.appservices.presenters.thridparty;

import android.graphics.Bitmap;

import com.quavivia.paybyphoneparking.appservices.dto.zendesk.HelpArticleDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.HelpCategoryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.HelpSectionDTO;
import com.zendesk.service.ErrorResponse;

import java.util.List;

import zendesk.support.CreateRequest;
import zendesk.support.UploadResponse;

//region Class
//region Description
//
// IThirdPartyHelpPresenterListener
// -----
//
// Receives the results of the help center calls made by ThirdPartyHelpPresenter.
//
//endregion
public interface IThirdPartyHelpPresenterListener {

    //region Help Center Methods
    void onReceivedArticlesBySection(String sectionId, List<HelpArticleDTO> receivedArticleSections);
    /**
     * sectionId is the id string of the section whose articles were asked for, so a listener with
     * several pending sections can tell which one failed.
     */
    void onReceivedArticlesBySectionFailed(String sectionId, ErrorResponse errorResponse);
    void onReceivedCategories(List<HelpCategoryDTO> receivedHelpCategories);
    void onReceivedCategoriesFailed(ErrorResponse errorResponse);
    void onReceivedPromotedArticles(List<HelpArticleDTO> receivedArticles);
    void onReceivedPromotedArticlesFailed(ErrorResponse errorResponse);
    void onReceivedSearchedForArticles(List<HelpArticleDTO> receivedArticles);
    void onReceivedSearchedForArticlesFailed(ErrorResponse errorResponse);
    void onReceivedSectionsByCategoryId(String categoryId, List<HelpSectionDTO> receivedHelpSectionDTO);
    void onReceivedSectionsByCategoryIdFailed(String categoryId, ErrorResponse errorResponse);
    /**
     * Receives the CreateRequest the presenter built and sent, not the Request object the server
     * returned.
     */
    void onSubmitHelpRequest(CreateRequest createRequest);
    /**
     * errorResponse is null when submission is refused before any network call because no user
     * account was given.
     */
    void onSubmitHelpRequestFailed(ErrorResponse errorResponse);
    /**
     * receivedBitmap is the same Bitmap given to the upload call, handed back alongside the
     * server's upload response.
     */
    void onUploadImageRequest(UploadResponse uploadResponse, Bitmap receivedBitmap);
    void onUploadImageRequestFailed(ErrorResponse errorResponse);
    //endregion
}
//endregion
