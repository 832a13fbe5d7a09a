/*
 * Builds a FirmwarePatchHashLoader from an Android Context and a FirmwarePatchHashParser. The
 * parser type is the one GsonHolderFactory produces. Both are resolved through providers only when
 * get() runs, and each call yields a new loader.
 */
package app.firmware6;

import android.content.Context;

import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashLoader;

import dagger.internal.Factory;

public final class FirmwarePatchFactory implements Factory<FirmwarePatchHashLoader> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<FirmwarePatchHashParser> firmwarePatchHashParserProvider;

    public FirmwarePatchFactory(javax.inject.Provider<Context> context, javax.inject.Provider<FirmwarePatchHashParser> firmwarePatchHashParser) {
        contextProvider = context;
        firmwarePatchHashParserProvider = firmwarePatchHashParser;
    }

    public static FirmwarePatchFactory create(javax.inject.Provider<Context> context, javax.inject.Provider<FirmwarePatchHashParser> firmwarePatchHashParser) {
        return new FirmwarePatchFactory(context, firmwarePatchHashParser);
    }

    public static FirmwarePatchHashLoader newInstance(Context context, FirmwarePatchHashParser firmwarePatchHashParser) {
        // The context comes first and the parser second, matching the loader's constructor.
        return new FirmwarePatchHashLoader(context, firmwarePatchHashParser);
    }

    @Override
    public FirmwarePatchHashLoader get() {
        // The context provider is read before the parser provider on every call.
        return newInstance(contextProvider.get(), firmwarePatchHashParserProvider.get());
    }
}
