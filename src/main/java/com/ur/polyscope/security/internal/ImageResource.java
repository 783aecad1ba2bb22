/*
 * Supplies the info and warning icons as Swing Icons, loading each image once and caching it by
 * file name. info() and warning() call tryGetImage, which picks a directory from isG5 and asks the
 * nested ImageLoader. The loader reads the image from the class path, then from the file system.
 * It wraps the result, or a 1x1 blank image if loading failed, in an ImageIconWrapper that
 * remembers its full path, which asResource later uses.
 */
package com.ur.polyscope.security.internal;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Resources: images contained in the image resources.
 */

public final class ImageResource
{

    /**
     * This is not final, and its initializer runs before the static block below because it appears
     * first, so the preload sees true.
     */
    private static boolean isG5 = true;

    static {
        // Preloading fills the cache when the class is first initialized, so a missing image is
        // logged then rather than on first use.
        if(isG5) {
            tryGetImage("info.png");
            tryGetImage("warning.png");
        }
    }

    private ImageResource()
    {
    }


    private static Icon tryGetImage(String fileName)
    {
        if(isG5){
            return ImageLoader.getIconImage("/images/icons/", fileName);
        }
        else{
            return ImageLoader.getIconImage("<g3ImagesDir>", fileName);
        }
    }

    @Key("info.png")
    public static Icon info()
    {
        return tryGetImage("info.png");
    }


    @Key("warning.png")
    public static Icon warning()
    {
        return tryGetImage("warning.png");
    }

    /**
     * Works only for icons whose getDescription holds a class-path path, as ImageIconWrapper's
     * does. For example, info() gives "/images/icons/info.png", which the leading slash resolves
     * from the class-path root. Any other Icon type fails the cast with ClassCastException, and a
     * path absent from the class path yields null.
     */
    public static URL asResource(Icon iconFromImageResource) {
        return ImageResource.class.getResource(((ImageIcon) iconFromImageResource).getDescription());
    }

    private static final class ImageLoader
    {
        private static final HashMap<String, Icon> cachedIconResources = new HashMap<>();

        static Icon getIconImage(String path, String resource)
        {
            // The key is the file name alone, so whichever directory served the first request for
            // a name is kept for every later request.
            if (!cachedIconResources.containsKey(resource)) {
                String resourcePath = path + resource;
                // The wrapper is cached even when loading returned null, holding an empty image, so
                // a failed load is never retried.
                cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }
            return cachedIconResources.get(resource);
        }

        private static BufferedImage tryToLoadImage(String resource)
        {
            try {
                // Tries the class path first, then falls back to treating the same string as a
                // file system path. A resource missing from the class path gives a null URL, which
                // ImageIO refuses with IllegalArgumentException.
                return ImageIO.read(ImageLoader.class.getResource(resource));
            } catch (IOException | IllegalArgumentException e1) {
                Log.warning("Failed to load image as bundle resource", e1);
                try {
                    return ImageIO.read(new File(resource));
                } catch (IOException e2) {
                    Log.warning("Failed to load image as file '" + resource + "'.", e2);
                    return null;
                }
            }
        }

        private static class ImageIconWrapper extends ImageIcon
        {

            private final String name;
            private final String fullName;

            ImageIconWrapper(String fullPathToResource, BufferedImage image) {

                super(image != null ? image : new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
                // Keeps the text after the last slash, so "/images/icons/info.png" gives
                // "info.png". With no slash, lastIndexOf returns -1 and the whole string is kept.
                name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                fullName = fullPathToResource;
            }

            @Override
            public String getDescription() {
                return fullName;
            }

            @Override
            public String toString() {
                return "ImageIcon '" + name + "'";
            }
        }
    }

}
