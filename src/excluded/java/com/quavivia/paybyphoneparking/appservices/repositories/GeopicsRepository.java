/*
 * Caches background bitmaps as PNG files in a "geopics" subfolder of the application directory,
 * keyed by an image GUID, and also supplies a bundled per-country drawable as a default
 * background. The constructor checks for the folder once and records the result in
 * storageIsAvailable. Reads and writes both stop early when that flag is false. Each call builds
 * its file path fresh from FilesystemHelpers.getApplicationDirectory(), so reads, writes and
 * hasImage resolve the same file name for a given GUID.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.ImageMatchedByEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.FilesystemHelpers;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;

public class GeopicsRepository implements IImageRepository {
    private static final String TAG = "GeopicsRepository";

    private final String GEOPICS_PATH_ADDITION = "/geopics";
    /**
     * Starts true and is lowered only by the constructor's directory check when creation fails; if
     * the folder already exists, it stays true.
     */
    private boolean storageIsAvailable = true;
    private ImageMatchedByEnum matchedBy;

    /**
     * Runs the directory check at construction so storageIsAvailable is settled before any read or
     * write.
     */
    public GeopicsRepository()
    {
        ensureImageStorageDirectoryExists();
    }

    @Override
    public Bitmap getBackgroundImageByGuid(String imageGuid) {
        if (!storageIsAvailable) {
            QuaviViaLogger.debugLog("Storage not available for Geopics images.");

            return null;
        }

        // decodeFile returns null when the file is missing or cannot be decoded, so callers get
        // null both for an unknown GUID and for disabled storage.
        return BitmapFactory.decodeFile(getFilePathFromFileGuid(imageGuid));
    }

    @Override
    public void storeBackgroundImageByGuid(String imageGuid, Bitmap image) {
        if (!storageIsAvailable) {
            QuaviViaLogger.debugLog("Storage not available for Geopics images.");

            return;
        }

        File targetDirectory = new File(getImageRepositoryPath());
        boolean result = true;

        // The folder is checked again before each write, and if mkdirs fails the write is skipped
        // without any log.
        if (!targetDirectory.exists()) {
            result = targetDirectory.mkdirs();
        }

        if (!result) {
            return;
        }

        String filename = getFilePathFromFileGuid(imageGuid);

        try (FileOutputStream outputStream = new FileOutputStream(filename)) {
            // PNG is lossless, so the quality value 100 has no effect. Try-with-resources closes
            // the stream even if compress throws, and any exception is only printed.
            image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getFilePathFromFileGuid(String imageGuid)
    {
        // For example, GUID "abc" maps to the application directory followed by
        // "/geopics/abc.png".
        return getImageRepositoryPath() + "/" + imageGuid + ".png";
    }

    private Bitmap getImageAtPath(String filename)
    {
        Bitmap result = null;
        File matchingImage = new File(filename);

        if (matchingImage.exists() && matchingImage.isDirectory()) {
            result = BitmapFactory.decodeFile(filename);
        }

        return result;
    }

    @Override
    public boolean hasImage(String imageGuid)
    {
        // Unlike the read and write paths, this does not consult storageIsAvailable; it only
        // reports whether the file exists.
        String targetFilename = getFilePathFromFileGuid(imageGuid);
        File imageFile = new File(targetFilename);

        return imageFile.exists();
    }

    @Override
    public Bitmap getDefaultBackgroundImageForCountry(String countryCode)
    {
        Bitmap image = null;
        IClientContext clientContext = AndroidClientContext.INSTANCE;
        Context context = clientContext.getClientContext();

        try
        {
            if (clientContext.getSupportedCountryService().countryIsSupported(countryCode))
            {
                SupportedCountryDTO dto = clientContext.getSupportedCountryService().getSettingsFor(countryCode);
                if (dto != null)
                {
                    // A drawable id of 0 means no resource matched the DTO's image name, so
                    // decoding is skipped and the default below is used.
                    int drawableId = ResourceUtils.getResDrawableId(context, dto.getCountryBgImage());
                    QuaviViaLogger.debugLog(TAG, "countryCode: " + countryCode + ", drawableId: " + drawableId);
                    image = drawableId != 0 ? BitmapFactory.decodeResource(context.getResources(), drawableId) : null;
                }
            }

            // Falls back to bgimage_usa when the country is unsupported, has no settings, names no
            // drawable, or its decode returned null.
            if (image == null)
            {
                image = BitmapFactory.decodeResource(context.getResources(), R.drawable.bgimage_usa);
                QuaviViaLogger.debugLog(TAG, "countryCode: " + countryCode + ", drawableId uses the default");
            }
        }
        catch (Exception ex)
        {
            QuaviViaLogger.debugLog("get background image for country: " + ex.getLocalizedMessage());
        }
        catch (OutOfMemoryError ex)
        {
            QuaviViaLogger.debugLog("get background image for country: " + ex.getLocalizedMessage());
        }

        // Set to the default match kind on every call, even when the returned image is null.
        this.matchedBy = ImageMatchedByEnum.MatchedBy_Default;

        return image;
    }

    private void ensureImageStorageDirectoryExists()
    {
        String directory = FilesystemHelpers.getApplicationDirectory() + GEOPICS_PATH_ADDITION;

        if (directory == null)
        {
            this.storageIsAvailable = false;

            return;
        }

        if (!FilesystemHelpers.doesDirectoryExist(directory))
        {
            // Directory doesn't exist. Create it.
            if (FilesystemHelpers.createDirectoryAtPath(directory))
            {
                // Signal that storage is now available and log about it.
                this.storageIsAvailable = true;
                QuaviViaLogger.debugLog("Created geopics storage directory: " + directory);
            }
            else
            {
                // Something went wrong creating the directory. Storage isn't available.
                this.storageIsAvailable = false;
                QuaviViaLogger.debugLog("Unable to create storage directory: " + directory);
            }
        }
    }

    private String getImageRepositoryPath() {
        return FilesystemHelpers.getApplicationDirectory() + GEOPICS_PATH_ADDITION;
    }
}
