package app.firmware6;

import android.content.Context;

import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashLoader;

import eq.d_2;

/**
 * Produces FirmwarePatchHashLoader from a Context and the hash parser that GsonHolderFactory
 * builds.
 */
public final class FirmwarePatchFactory implements d_2<FirmwarePatchHashLoader> {
    private final jr.a_2<Context> contextProvider;
    private final jr.a_2<FirmwarePatchHashParser> firmwarePatchHashParserProvider;

    public FirmwarePatchFactory(jr.a_2<Context> context, jr.a_2<FirmwarePatchHashParser> firmwarePatchHashParser) {
        contextProvider = context;
        firmwarePatchHashParserProvider = firmwarePatchHashParser;
    }

    public static FirmwarePatchFactory create(jr.a_2<Context> context, jr.a_2<FirmwarePatchHashParser> firmwarePatchHashParser) {
        return new FirmwarePatchFactory(context, firmwarePatchHashParser);
    }

    /**
     * Context comes first, then the parser, matching the loader's constructor.
     */
    public static FirmwarePatchHashLoader newInstance(Context context, FirmwarePatchHashParser firmwarePatchHashParser) {
        return new FirmwarePatchHashLoader(context, firmwarePatchHashParser);
    }

    /**
     * Both handles are read on every call. No loader is reused here.
     */
    @Override
    public FirmwarePatchHashLoader get() {
        return newInstance(contextProvider.get(), firmwarePatchHashParserProvider.get());
    }
}
