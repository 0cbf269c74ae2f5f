/*
 * Combines a path parser, a function applied to the parsed result and a default supplier, all set
 * through a step-by-step builder. `process` parses with ZeePathParser, logs invalid paths at error
 * and ignored ones at debug under entries named after the id, and returns the default for both.
 * Only a parsed reference reaches the processor.
 */
package almero.connector.commons.zeepath;

import java.util.function.Function;
import java.util.function.Supplier;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.source.ZeePath;

/**
 * Parses a path into a reference and processes it; an ignored or invalid path gives the default result.
 */
public final class ZeePathProcessor<T, R> {
    private static final SimpleLogger log = SimpleLogger.of(ZeePathProcessor.class);

    private final String id;
    private final ZeePathParser<T> parser;
    private final Function<T, R> processor;
    private final Supplier<R> defaultResult;

    private ZeePathProcessor(Builder<T, R> builder) {
        this.id = builder.id;
        this.parser = ZeePathParser.of(builder.parser);
        this.processor = builder.processor;
        this.defaultResult = builder.defaultResult;
    }

    public static Builder<Object, Object> builder(String id) {
        // All three steps start unset, and build does no checks, so parser, processor and
        // defaultResult must each be given before `process` is used.
        return new Builder<>(id, null, null, null);
    }

    public R process(TracingContext ctx, ZeePath path) {
        ParsedRef<T> ref = parser.parse(path);
        if (ref.isInvalid()) {
            log.entry(id + "_invalid_path").context(ctx).error(ref.getException());
            // The supplier is called again on each fallback rather than once at build time.
            return defaultResult.get();
        }
        if (ref.isIgnored()) {
            log.entry(id + "_ignored_path").context(ctx).debug();
            return defaultResult.get();
        }
        return processor.apply(ref.get());
    }

    public static final class Builder<T, R> {
        private final String id;
        private final Function<ZeePath, T> parser;
        private final Function<T, R> processor;
        private final Supplier<R> defaultResult;

        private Builder(String id, Function<ZeePath, T> parser, Function<T, R> processor, Supplier<R> defaultResult) {
            this.id = id;
            this.parser = parser;
            this.processor = processor;
            this.defaultResult = defaultResult;
        }

        /**
         * Changing the reference type drops the processor, and `processor` drops the default, so
         * the calls must run in the order parser, processor, defaultResult.
         */
        public <U> Builder<U, R> parser(Function<ZeePath, U> parser) {
            return new Builder<>(id, parser, null, defaultResult);
        }

        public <S> Builder<T, S> processor(Function<T, S> processor) {
            return new Builder<>(id, parser, processor, null);
        }

        public Builder<T, R> defaultResult(Supplier<R> defaultResult) {
            return new Builder<>(id, parser, processor, defaultResult);
        }

        public ZeePathProcessor<T, R> build() {
            return new ZeePathProcessor<>(this);
        }
    }
}
