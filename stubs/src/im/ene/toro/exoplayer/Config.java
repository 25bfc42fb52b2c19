// Stand-in for Toro's exoplayer Config: the settings an ExoCreator builds players and sources with (here the media source builder).
package im.ene.toro.exoplayer;

/**
 * Only the source builder is kept, and there is no equals or hashCode, so ToroExo caches one
 * creator per Config instance rather than per set of equal settings.
 */
public final class Config {
    final MediaSourceBuilder mediaSourceBuilder;

    private Config(MediaSourceBuilder mediaSourceBuilder) {
        this.mediaSourceBuilder = mediaSourceBuilder;
    }

    public static final class Builder {
        private MediaSourceBuilder mediaSourceBuilder = MediaSourceBuilder.DEFAULT;

        public Builder setMediaSourceBuilder(MediaSourceBuilder mediaSourceBuilder) {
            this.mediaSourceBuilder = mediaSourceBuilder;
            return this;
        }

        public Config build() {
            return new Config(mediaSourceBuilder);
        }
    }
}
