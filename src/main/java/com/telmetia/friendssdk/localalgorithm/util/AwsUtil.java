/*
 * Builds the S3 objects lazily in a chain: the TransferUtility needs the client, the client needs
 * the credentials provider, and the provider needs the pool region. Each is made on its first call
 * and reused afterwards.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.telmetia.friendssdk.FriendsSdkHelper;

/**
 * The S3 client of the app's file bucket (FriendsSdkHelper.BUCKET_NAME), signed with credentials
 * of the Cognito identity pool FriendsSdkHelper.COGNITO_POOL_ID. One client and one
 * TransferUtility serve the whole process; the TransferUtility needs its TransferService declared
 * in the manifest.
 */
public class AwsUtil {

    private static CognitoCachingCredentialsProvider credentialsProvider;
    private static AmazonS3Client s3Client;
    private static TransferUtility transferUtility;

    private AwsUtil() {
    }

    /**
     * All three getters synchronize on the class, so concurrent first calls build one instance
     * each; the application context is used so these statics hold no activity.
     */
    public static synchronized TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            transferUtility = new TransferUtility(getS3Client(context), context.getApplicationContext());
        }
        return transferUtility;
    }

    private static synchronized AmazonS3Client getS3Client(Context context) {
        if (s3Client == null) {
            s3Client = new AmazonS3Client(getCredentialsProvider(context));
        }
        return s3Client;
    }

    private static synchronized CognitoCachingCredentialsProvider getCredentialsProvider(Context context) {
        if (credentialsProvider == null) {
            credentialsProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(),
                    FriendsSdkHelper.COGNITO_POOL_ID, poolRegion(FriendsSdkHelper.COGNITO_POOL_ID));
        }
        return credentialsProvider;
    }

    /**
     * A Cognito pool id starts with its region ("us-east-1:..."); an id without one is taken as
     * us-east-1.
     */
    private static Regions poolRegion(String poolId) {
        // indexOf > 0 needs at least one character before the colon: e.g. "us-east-1:abc" gives
        // "us-east-1", while ":abc" or an id with no colon falls to US_EAST_1.
        if (poolId != null && poolId.indexOf(':') > 0) {
            try {
                return Regions.fromName(poolId.substring(0, poolId.indexOf(':')));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Regions.US_EAST_1;
    }
}
