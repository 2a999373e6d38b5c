#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs that copy-dependencies put in aars/, puts their classes
# in classes/, and has aapt make R (for the app and every AAR package) and resources.ap_.
# Arguments: the project's root, framework-res.apk.
set -e
root=$1
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
res=()
pkgs=()
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J generated-sources/r -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I "$2" -F resources.ap_
