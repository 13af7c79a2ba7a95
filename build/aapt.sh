#!/usr/bin/env bash
# Run by the pom in generate-sources: puts the classes of every AAR on the class path and makes R
# with Debian's aapt from the app's res, the stand-ins' res and the AARs' res (README.md).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=(-S src/main/res -S stubs/photopicker/res -S stubs/sectioned/res)
pkgs=(com.truizlop.sectionedrecyclerview)

unpack() { # $1 = list of AARs written by maven-dependency-plugin, $2 = classes folder
  local aar dir jar
  [ -s "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    dir="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
      done
      # aapt v1 rejects <id name="x"/> in values.
      [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' \
        -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}

unpack "$T/aars-main.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" -J "$T/generated-sources/r" --custom-package com.obbenia.xlzs_gcgl \
  --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obbenia.xlzs_gcgl
PROPS
