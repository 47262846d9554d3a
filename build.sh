#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests.
set -e
command -v aapt || { apt-get update; apt-get install -y aapt; }
npm ci
T=target; C=node_modules/@capacitor/android/capacitor/src/main; P=$T/c/com/android/tools
rm -rf $T; mkdir -p $P
mvn -q dependency:build-classpath -Dmdep.outputFile=$T/cp
cp=$T/c; pk=com.getcapacitor.android
for f in $(java -cp $(<$T/cp) coursier.cli.Coursier fetch -A aar,jar,bundle --reconciliation '*:*:relaxed' \
    androidx.coordinatorlayout:coordinatorlayout:1.3.0 org.apache.cordova:framework:14.0.1 junit:junit:4.13.2 \
    org.robolectric:robolectric:4.18.1 org.robolectric:android-all:14-robolectric-10818077); do
    case $f in
    *.aar)
        d=$T/${f##*/}; unzip -q $f -d $d; cp+=:$d/classes.jar
        pk+=:$(grep -oP 'package="\K[^"]*' $d/AndroidManifest.xml);;
    *android-all*) sdk=$f;&
    *) cp+=:$f;;
    esac
done
sed -i 's/<id name=/<item type="id" name=/' $T/*.aar/res/values/values.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $C/res $(printf ' -S %s' $T/*.aar/res) \
    -A src/main/assets -A $C/assets -I $sdk -F $T/res.apk -m -J $T --extra-packages $pk
rm $T/kr/go/evlaria/cleanriver/R.java
javac -d $T/c -cp $cp $(find src $C/java $T -name '*.java')
echo "android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/res.apk" >$P/test_config.properties
java -cp $cp org.junit.runner.JUnitCore kr.go.evlaria.cleanriver.MainActivityTest
