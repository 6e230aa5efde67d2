#!/usr/bin/env bash
# Android part of the build, run by Maven in generate-sources:
# unpacks each AAR's classes into target/classes (androidx.test's into target/test-classes),
# compiles every AAR's res/ and src/main/res with Debian's aapt2, links them against the
# platform's framework-res.apk into target/resources.ap_ and writes R.java for the app and
# for each library package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r
pkgs=() zips=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out=$T/classes
    case "$name" in monitor-*) out=$T/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$out" -x 'META-INF/*'; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    fi
    touch "$dir/.done"
  fi
  if [ -f "$dir/res.zip" ]; then
    zips+=(-R "$dir/res.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/app-res.zip
aapt2 compile --dir src/main/res -o $T/app-res.zip
rm -rf $T/generated-sources/r/*
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
  -A src/main/assets "${zips[@]}" -R $T/app-res.zip --auto-add-overlay --java $T/generated-sources/r \
  --extra-packages "$extra"
