// Stand-in for Lottie's network FileExtension under another name (an enum cannot be subclassed): the
// formats of a downloaded animation and their cache-file extensions.
package app.session;

public enum AnimationFormat {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    AnimationFormat(String extension) {
        this.extension = extension;
    }

    public String tempExtension() {
        return ".temp" + extension;
    }
}
