package com.quavivia.paybyphoneparking.app.ui.interfaces;

/**
 * Help center attachments widget communication with the help center
 */
public interface IHelpCenterAttachmentsListener {

    /**
     * Widget asks the help center to add another attachment.
     */
    void addNewAttachmentRequested();

    /**
     * Tag picks which attachment the widget wants removed.
     */
    void removeAttachmentWithTag(String tag);
}
