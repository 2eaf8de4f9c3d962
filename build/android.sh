#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes into target/classes (Maven puts no AAR on a class path),
# then makes the resource table and the R classes with Debian's aapt2, and tells Robolectric
# where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/aapt" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/aapt/compiled" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

libs=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$t/aar/$name"
    if [ -f "$t/aar/$name/classes.jar" ]; then
        unzip -qo "$t/aar/$name/classes.jar" -d "$t/classes" -x 'META-INF/*'
    fi
    if [ -d "$t/aar/$name/res" ] && [ -n "$(ls -A "$t/aar/$name/res")" ]; then
        aapt2 compile --dir "$t/aar/$name/res" -o "$t/aapt/compiled/$name.zip"
        libs+=(-R "$t/aapt/compiled/$name.zip")
    fi
done

aapt2 compile --dir src/main/res -o "$t/aapt/compiled/app.zip"
# One resource table for the app and its libraries; the libraries whose classes use their own R
# get an R of the same ids. androidx.cardview's R is committed, so its ids are pinned.
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml \
    --java "$t/generated-sources/r" --custom-package com.belsano.examapplication \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.coordinatorlayout:androidx.core:com.google.android.material:androidx.recyclerview:androidx.transition:androidx.viewpager2 \
    --auto-add-overlay "${libs[@]}" -R "$t/aapt/compiled/app.zip" \
    --stable-ids src/main/stable-ids.txt -o "$t/aapt/resources.ap_"
rm -f "$t/generated-sources/r/androidx/cardview/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/aapt/resources.ap_
android_custom_package=com.belsano.examapplication
PROPS
