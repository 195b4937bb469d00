/*
 * Uploads a local picture with one signed HTTP PUT and emits the object name it was stored under.
 * upload wraps the blocking put in an Observable that runs on the IO scheduler and delivers on the
 * main thread. put reads or re-encodes the bytes, builds a dated random name, signs the request
 * with an HMAC-SHA1 over its method, type, date and path, and throws on any unsuccessful reply.
 * Nothing happens until the Observable is subscribed.
 */
package com.biz.image.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Puts a picture into the image bucket (http://bucket.endpoint/name, signed with the access key
 * pair) under a new name, and gives that name, the path the app later shows the picture by.
 */
public class UploadImageUtil {
    /**
     * One shared client, so every upload reuses the same connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** compress: send it re-encoded as a JPEG of quality 80 instead of the file as it is. */
    public static Observable<String> upload(String path, String endpoint, String bucket,
                                            String accessKey, String secretKey, boolean compress) {
        // fromCallable defers put until subscription and passes any exception it throws to
        // onError.
        return Observable.fromCallable(() -> put(path, endpoint, bucket, accessKey, secretKey, compress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String put(String path, String endpoint, String bucket, String accessKey,
                              String secretKey, boolean compress) throws Exception {
        File file = new File(path);
        byte[] bytes;
        String type;
        if (compress) {
            // The whole picture is decoded into memory, and a file that cannot be decoded ends the
            // upload with an IOException.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Re-encoding as JPEG drops transparency and any EXIF data the file had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            bytes = out.toByteArray();
            type = "image/jpeg";
        } else {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                bytes = source.readByteArray();
            }
            // Only a name ending in .png, in any case, is sent as PNG; every other file is
            // labelled image/jpeg.
            type = path.toLowerCase(Locale.US).endsWith(".png") ? "image/png" : "image/jpeg";
        }
        // The name has the form upload/yyyyMMdd/ followed by 32 hex characters and .png or .jpg;
        // the date comes from the device's time zone, and the dashless UUID keeps names from
        // colliding.
        String name = "upload/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + (type.endsWith("png") ? ".png" : ".jpg");
        // The Date header has to be in GMT in this form, and the same string is both sent and
        // signed, so it is formatted only once.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        // The signed text lists the method, an empty field, the content type, the date and
        // /bucket/name, one per line; the server computes it again from the request, so type and
        // date must match the headers sent exactly.
        String toSign = "PUT\n\n" + type + "\n" + date + "\n/" + bucket + "/" + name;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        // NO_WRAP keeps the Base64 signature on one line, which a header value needs.
        String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes("UTF-8")), Base64.NO_WRAP);
        // The host is the bucket as a subdomain of the endpoint, reached over plain HTTP.
        Request request = new Request.Builder()
                .url("http://" + bucket + "." + endpoint + "/" + name)
                .header("Date", date)
                .header("Authorization", "OSS " + accessKey + ":" + signature)
                .put(RequestBody.create(MediaType.parse(type), bytes))
                .build();
        // try-with-resources closes the response; its body is never read, and only the status
        // decides success.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Upload failed: HTTP " + response.code());
            }
        }
        // Only the object path is returned, without the bucket host.
        return name;
    }
}
