// Stand-in for PRDownloader's PRDownloaderConfig: the connect and read timeouts of every download, in ms.
package lib.loader;

public class LoaderConfig {
    final int connectTimeout;
    final int readTimeout;

    private LoaderConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int connectTimeout = 20_000;
        private int readTimeout = 20_000;

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public LoaderConfig build() {
            return new LoaderConfig(this);
        }
    }
}
