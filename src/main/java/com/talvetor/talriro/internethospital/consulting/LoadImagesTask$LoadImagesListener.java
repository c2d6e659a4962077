/*
 * Callback pair delivering a list of image strings, or the exception on failure.
 */
package com.talvetor.talriro.internethospital.consulting;

import java.util.ArrayList;

public interface LoadImagesTask$LoadImagesListener {
    void onSuccess(ArrayList<String> images);

    void onFailed(Exception e);
}
