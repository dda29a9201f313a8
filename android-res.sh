#!/bin/sh
# Run by pom.xml in generate-sources, once maven-dependency-plugin has copied the AARs to
# target/aar/classes (the app's) and target/aar/test-classes (those that Robolectric brings).
# Unpacks each AAR: its classes.jar goes on the class path (the folder of the same name under
# target), and its res/ folder to aapt, which writes R.java for the app and for the AAR packages
# that have resources, and the resource apk that Robolectric reads
# (src/test/resources/com/android/tools/test_config.properties).
set -e
cd target
mkdir -p generated-sources/r
res=""
for aar in aar/*/*.aar; do
    dir=${aar%.aar}
    out=${aar#aar/}
    out=${out%%/*}
    mkdir -p "$dir" "$out"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    (cd "$out" && jar xf "../$dir/classes.jar")
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
aapt package -f -m --auto-add-overlay \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
