#!/usr/bin/env bash
# Fetches the AndroidX AARs from Maven Central into the local Maven repository, unpacks their classes
# onto the class path, then makes R and the resources apk that Robolectric loads with Debian's aapt.
set -e
mkdir -p target && cd target
rm -rf aars gen
mkdir -p classes/com/android/tools gen aars
repo=$HOME/.m2/repository res=() packages=()
while read -r group artifact version; do
  path=${group//.//}/$artifact/$version/$artifact-$version.aar
  if [ ! -f "$repo/$path" ]; then
    curl -sfL --create-dirs -o "$repo/$path.part" "https://repo.maven.apache.org/maven2/$path"
    mv "$repo/$path.part" "$repo/$path"
  fi
  dir=aars/$artifact-$version
  unzip -qo "$repo/$path" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d classes; done
  [ -d "$dir/res" ] || continue
  values=$dir/res/values/values.xml
  [ ! -f "$values" ] || sed -i 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g;s|<attr name="android:lStar"/>||' "$values"
  res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done <<AARS
androidx.compose.runtime runtime-android 1.7.6
androidx.compose.runtime runtime-saveable-android 1.7.6
androidx.compose.ui ui-android 1.7.6
androidx.compose.ui ui-geometry-android 1.7.6
androidx.compose.ui ui-graphics-android 1.7.6
androidx.compose.ui ui-text-android 1.7.6
androidx.compose.ui ui-unit-android 1.7.6
androidx.compose.ui ui-util-android 1.7.6
androidx.compose.ui ui-test-android 1.7.6
androidx.compose.ui ui-test-junit4-android 1.7.6
androidx.compose.foundation foundation-android 1.7.6
androidx.compose.foundation foundation-layout-android 1.7.6
androidx.compose.animation animation-android 1.7.6
androidx.compose.animation animation-core-android 1.7.6
androidx.compose.material material-ripple-android 1.7.6
androidx.compose.material3 material3-android 1.3.1
androidx.activity activity 1.9.3
androidx.activity activity-compose 1.9.3
androidx.core core 1.13.1
androidx.core core-ktx 1.13.1
androidx.lifecycle lifecycle-runtime-android 2.8.3
androidx.lifecycle lifecycle-runtime-compose-android 2.8.3
androidx.lifecycle lifecycle-viewmodel-android 2.8.3
androidx.lifecycle lifecycle-viewmodel-savedstate 2.8.3
androidx.savedstate savedstate 1.2.1
androidx.emoji2 emoji2 1.3.0
androidx.tracing tracing 1.1.0
androidx.arch.core core-runtime 2.2.0
androidx.customview customview-poolingcontainer 1.0.0
com.google.dagger hilt-android 2.56
androidx.test core 1.7.0
androidx.test monitor 1.8.0
androidx.test.ext junit 1.3.0
androidx.test.espresso espresso-core 3.7.0
androidx.test.espresso espresso-idling-resource 3.7.0
AARS
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" -J gen \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
javac -nowarn -d classes $(find gen -name R.java)
echo "android_resource_apk=$PWD/resources.ap_" > classes/com/android/tools/test_config.properties
