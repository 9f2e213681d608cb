#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the aars that copy-dependencies put in
# target/aar, then lets aapt write R.java and the resource apk that Robolectric loads. The assets are
# added by jar, stored uncompressed (openFd needs that): aapt refuses the Cyrillic letters' file names.
set -e
cd "$(dirname "$0")"
rm -rf target/generated-sources/r target/resources.ap_
mkdir -p target/generated-sources/r target/classes
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
done
aapt package -f -m --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.compat \
    -M src/main/AndroidManifest.xml \
    -S src/main/res -S target/aar/appcompat-v7/res -S target/aar/support-compat/res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
jar --update --no-compress --no-manifest --file target/resources.ap_ -C src/main assets
