/*
 * Builds the map reader for the unified configuration. createConfig opens the private and public
 * storages and nests PairReader and TripleReader objects built from the privacy request type,
 * fixed key lists and both storages. It pairs that result with a list of excluded keys parsed from
 * the private storage.
 */
package com.unity3d.services.core.device.reader;

import com.unity3d.services.core.configuration.ConfigurationReader;
import com.unity3d.services.core.configuration.InitRequestType;
import com.unity3d.services.core.configuration.PrivacyConfigStorage;
import com.unity3d.services.core.device.Storage;
import com.unity3d.services.core.device.StorageManager;
import com.unity3d.services.core.misc.JsonStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import org.galletro.ayammerol.util.PairReader;
import org.galletro.ayammerol.util.ReaderPart;
import org.galletro.ayammerol.util.TripleReader;

public class UnifiedConfigReader extends BaseConfigReader {
    public UnifiedConfigReader(final ConfigurationReader configurationReader, final PrivacyConfigStorage piiConfigStorage) {
        super(configurationReader, piiConfigStorage);
    }

    @Override
    public MapReader createConfig() {
        final JsonStorage sdkInitData = StorageManager.getStorage(StorageManager.StorageType.PRIVATE);
        final Storage staticUnityInfo = StorageManager.getStorage(StorageManager.StorageType.PUBLIC);

        // The storages are passed in the order private then public, and the exclusion list is read
        // from the private storage each time createConfig runs.
        return new PairReader(new TripleReader(new PairReader(new ReaderPart(3), InitRequestType.PRIVACY), new TripleReader(Arrays.asList("privacy", "gdpr", "unity", "pipl"), Collections.singletonList("value"), Arrays.asList("ts", "exclude", "mode")), new JsonStorage[]{sdkInitData, staticUnityInfo}), getPrivacyExclusions(sdkInitData));
    }

    // Keys listed comma-separated under unifiedconfig.exclude in the private storage
    private List<String> getPrivacyExclusions(JsonStorage sdkInitData) {
        // Starts empty, so callers always get a list, never null, even when storage or its data is
        // missing.
        List<String> _exPrivacyKeys = new ArrayList<>();

        if (sdkInitData != null && sdkInitData.getData() != null) {
            Object uc = sdkInitData.getData().opt("unifiedconfig");
            // Only a JSON object under unifiedconfig is searched; any other value yields no
            // exclusions.
            if (uc != null && uc instanceof JSONObject) {
                Object exclude = ((JSONObject) uc).opt("exclude");

                // An exclude value that is not a string is ignored.
                if (exclude instanceof String) {
                    // Example: " a, b ,c," splits into " a", " b ", "c" (Java's split drops the
                    // trailing empty piece), and trimming gives a, b, c.
                    List<String> _ex = Arrays.asList(((String) exclude).split(","));
                    _exPrivacyKeys = new ArrayList<>();

                    for (String key : _ex) {
                        _exPrivacyKeys.add(key.trim());
                    }
                }
            }
        }

        return _exPrivacyKeys;
    }
}
