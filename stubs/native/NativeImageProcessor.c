/* Stands for the native part of Zomato's photofilters library (libNativeImageProcessor), which is
 * not served. The pixel work is done in Java by the com.zomato.photofilters stand-in; this file only
 * makes the library that ScanNewFragment and ResultNewFragment load exist. */
int nativeImageProcessorVersion(void) {
    return 1;
}
