/*
 * Uploads image attachments to the server and returns the ids from the replies, joined by commas.
 * Every upload goes through one HttpClient and one HttpPost that carry the user token as the
 * Authorization header. Items with an empty sourcePath are skipped; each other image is compressed
 * at its source path and then sent in its own multipart POST.
 */
package com.albevo.documentary.http;

import android.graphics.Bitmap;

import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.model.AttachmentBean;
import com.albevo.documentary.model.ImageItem;
import com.albevo.documentary.utils.ImageCompress;
import com.albevo.documentary.utils.JsonDataUtils;
import com.albevo.documentary.utils.StringUtils;

import java.io.File;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class COMFileRequest {

	private ImageCompress compress = new ImageCompress();

	// 设置自定义header
	public void setCommonHeaderParams(HttpPost httpPost) {
		// The token is sent as the whole header value, with no scheme prefix added.
		httpPost.setHeader("Authorization", AppConfig.userToken);
	}

	// up附件
	public String requestAttachment(List<ImageItem> imageList) throws Exception {
		StringBuffer ids = new StringBuffer();
		// Set for each item that has a path, even when its upload later fails.
		boolean flag = false;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(IApplication.BASE_URL + "/api/v3/activities/attachment");
		setCommonHeaderParams(httpPost);
		for (ImageItem item : imageList) {
			if (!StringUtils.strIsEmpty(item.sourcePath)) {
				flag = true;
				File file = new File(item.sourcePath);
				// 图片压缩
				Bitmap bitmap = compress.getimage(item.sourcePath);
				if (bitmap != null) {
					// The compressed image is generated for the same source path, and the upload
					// below reads that path.
					compress.compressAndGenImage(bitmap, item.sourcePath, 100);// 压缩后的图片
				}
				File file1 = new File(item.sourcePath);
				FileBody filebody = new FileBody(file1);
				// one file per request, so each response id belongs to one image
				MultipartEntity mulentity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				mulentity.addPart("file", filebody);
				// Each pass replaces the entity on the shared request, so every execute sends only
				// the current file.
				httpPost.setEntity(mulentity);
				HttpResponse response = httpclient.execute(httpPost);
				// A reply other than 200 adds no id and throws no error, so the result can hold
				// fewer ids than images.
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity(), "utf-8");
					AttachmentBean bean = JsonDataUtils.jsonToObject(result, AttachmentBean.class);
					// For example, ids 7 and 9 build "7,9," here and become "7,9" after the last
					// comma is cut.
					ids.append(bean.getId()).append(",");
				}
			}
		}
		// Removes the trailing comma. Runs only when at least one id was appended.
		if (flag && ids.length() > 0) {
			ids.deleteCharAt(ids.length() - 1);
		}
		// Returns an empty string when the list has no paths or no upload succeeds.
		return ids.toString();
	}
}
