#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that copy-dependencies put in target/aars, puts their
# classes on the class path (androidx.test's on the tests' only) and runs Debian's aapt over the app's
# and the AARs' resources, writing R.java for each package and the resource apk with the assets.
set -eu
cd target
mkdir -p aar classes test-classes generated-sources/r
res=() pkgs=()
for a in aars/*.aar; do
  n=$(basename "$a" .aar); d=aar/$n
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  out=classes
  case $n in
    androidx.test.*) out=test-classes ;;
    *) [ -d "$d/res" ] && res+=(-S "$d/res")
       pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)") ;;
  esac
  unzip -qo "$d/classes.jar" -d "$out"
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk
