/*
 * Wraps another MapReader and adds personal data to the map it returns, according to the privacy
 * modes. read takes the delegate's map and asks filterData for a decision paired with data. On
 * INCLUDE it merges all of that data; on EXCLUDE it adds only the advertising ID and a
 * non-behavioral value. filterData reduces the config's two privacy modes to one through
 * getGlobalPiiSource and picks the data source from the result. The delegate's map is modified in
 * place and returned.
 */
package com.unity3d.services.core.device.reader;

import com.unity3d.services.core.device.AdvertisingId;
import com.unity3d.services.core.device.reader.pii.CustomPiiData;
import com.unity3d.services.core.device.reader.pii.PiiConfig;
import com.unity3d.services.core.device.reader.pii.PiiDecision;
import com.unity3d.services.core.device.reader.pii.PrivacyMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.galletro.ayammerol.util.PairReader;
import org.galletro.ayammerol.util.Settings;

public class PiiFilteredDataReader implements MapReader {
    /**
     * Its returned map receives putAll, so it must be modifiable.
     */
    public MapReader delegate;
    public PiiConfig piiConfig;
    public Settings settings;

    public PiiFilteredDataReader(final MapReader delegate, final PiiConfig piiConfig, final Settings settings) {
        this.delegate = delegate;
        this.piiConfig = piiConfig;
        this.settings = settings;
    }

    @Override
    public Map<String, Object> read() {
        final Map<String, Object> configurationData = delegate.read();

        final PairReader piiData = filterData(piiConfig);

        // The decision sits in the pair's second slot; any decision other than INCLUDE or EXCLUDE
        // returns the delegate's map unchanged.
        switch((PiiDecision)piiData.second) {
            case INCLUDE:
                // Every entry from the pair's read is added, overwriting delegate keys that
                // collide.
                configurationData.putAll(piiData.read());
                break;

            case EXCLUDE:
                Map<String, Object> excludedMap = new HashMap<>();
                // Throws NullPointerException here if no Settings was supplied.
                Objects.requireNonNull(settings);
                final String advertisingId = AdvertisingId.getInstance().advertisingId;
                final String noOverrideMapType = "unifiedconfig.pii.advertisingTrackingId";
                final String nonBehavioral = "user.nonBehavioral";

                // Each key is added only when its value is non-null, so missing data leaves no
                // entry rather than a null one.
                if (advertisingId != null) excludedMap.put(noOverrideMapType, advertisingId);
                if (piiData.nonBehavioral() != null) excludedMap.put(nonBehavioral, piiData.nonBehavioral());

                configurationData.putAll(excludedMap);
                break;
        }

        return configurationData;
    }

    /**
     * Decides which PII data to pass on, based on the global privacy mode.
     *
     * @param piiConfig the PII configuration to read from
     * @return the decision together with the PII data
     */
    private PairReader filterData(PiiConfig piiConfig) {
        PairReader piiResult;

        // Example: privacy mode MIXED with user mode NULL resolves to MIXED, and the custom-only
        // setting then decides whether CustomPiiData replaces or extends the config's own PII
        // data.
        switch (getGlobalPiiSource(piiConfig)) {
            case MIXED:
                // Custom data on its own, always marked INCLUDE.
                if (piiConfig.privacyConfig.useCustomPiiOnly()) {
                    piiResult = new PairReader(PiiDecision.INCLUDE, new CustomPiiData(piiConfig));
                } else {
                    piiResult = piiConfig.getPiiData();
                    CustomPiiData customPiiData = new CustomPiiData(piiConfig);
                    // Custom entries are merged in place into the map in the pair's first slot and
                    // win over equal keys; a null map skips the merge, and the decision stays
                    // whatever getPiiData returned.
                    Map piiMap = (Map) piiResult.first;
                    if (piiMap != null) {
                        piiMap.putAll(customPiiData);
                    }
                }
                break;
            case NONE:
            case NULL:
                // NONE and NULL defer entirely to the config's own decision and data.
                piiResult = piiConfig.getPiiData();
                break;
            default:
                // APP, UNDEFINED and any other mode produce an EXCLUDE with no data.
                piiResult = new PairReader(PiiDecision.EXCLUDE);
                break;
        }

        return piiResult;
    }

    // NULL only if both modes are NULL; otherwise the first of APP, MIXED, NONE found in either mode wins
    private PrivacyMode getGlobalPiiSource(PiiConfig piiConfig) {
        if (PrivacyMode.NULL == piiConfig.privacyConfig.getPrivacyMode() && PrivacyMode.NULL == piiConfig.privacyConfig.getUserPrivacyMode()) {
            return PrivacyMode.NULL;
        }

        // Precedence is APP over MIXED over NONE; for example, privacy mode NONE with user mode
        // APP gives APP.
        if (PrivacyMode.APP == piiConfig.privacyConfig.getPrivacyMode() || PrivacyMode.APP == piiConfig.privacyConfig.getUserPrivacyMode()) {
            return PrivacyMode.APP;
        }

        if (PrivacyMode.MIXED == piiConfig.privacyConfig.getPrivacyMode() || PrivacyMode.MIXED == piiConfig.privacyConfig.getUserPrivacyMode()) {
            return PrivacyMode.MIXED;
        }

        if (PrivacyMode.NONE == piiConfig.privacyConfig.getPrivacyMode() || PrivacyMode.NONE == piiConfig.privacyConfig.getUserPrivacyMode()) {
            return PrivacyMode.NONE;
        }

        // Reached when neither mode is APP, MIXED or NONE and the two are not both NULL, for
        // example NULL paired with UNDEFINED.
        return PrivacyMode.UNDEFINED;
    }
}
