#!/usr/bin/env bash
# Run by the build (maven-antrun, generate-sources). Maven puts no AAR on a class path: each AAR in
# MAIN_AARS is unpacked and its classes go to target/classes, those in TEST_AARS to
# target/test-classes. aapt then makes R for this module and every AAR package, and the resource
# APK that Robolectric loads through test_config.properties.
set -e
out=target/aar
rm -rf $out
mkdir -p $out target/classes target/test-classes target/generated-sources/r target/test-classes/com/android/tools

unpack() {
    d=$out/$(basename $(dirname $(dirname $(dirname $1))))-$(basename $1 .aar)
    unzip -qo $1 -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
        [ ! -f $j ] || unzip -qo $j -d $2 -x 'META-INF/*'
    done
}

res=()
pkgs=()
for f in $MAIN_AARS; do
    unpack $f target/classes
    [ ! -d $d/res ] || res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
for f in $TEST_AARS; do
    unpack $f target/test-classes
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK_RES -S src/main/res "${res[@]}" \
    --extra-packages $(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:) -J target/generated-sources/r -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $PWD/target/resources.ap_ $PWD/src/main/AndroidManifest.xml \
    > target/test-classes/com/android/tools/test_config.properties
