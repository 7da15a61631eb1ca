package uk.co.senab.photoview.uitl;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the device's pictures.
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<>();
}
