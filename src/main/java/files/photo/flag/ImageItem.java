/*
 * Holds one grid entry, a frame bitmap and its title, in final fields that only the constructor
 * sets; GridViewAdapter reads both to fill a cell.
 */
package files.photo.flag;

import android.graphics.Bitmap;

/**
 * One item of the frame grid: the frame's image and its title.
 */
public class ImageItem
{
    private final Bitmap image;
    private final String title;

    public ImageItem(Bitmap image, String title)
    {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage()
    {
        return image;
    }

    public String getTitle()
    {
        return title;
    }
}
