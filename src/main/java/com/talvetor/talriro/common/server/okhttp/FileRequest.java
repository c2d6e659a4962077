/*
 * Request whose getFile result the client uploads as multipart form data.
 */
package com.talvetor.talriro.common.server.okhttp;

import java.io.File;

public abstract class FileRequest<R extends JSONResponse, L> extends BaseRequest<R, L> {

    protected abstract File getFile();
}
