set -e
npm ci
mvn -q dependency:copy-dependencies
cd target
C=../node_modules/@capacitor/android/capacitor/src/main
S="-S ../src/main/res -S $C/res"
P=com.getcapacitor.android
for a in dependency/*.aar; do
d=${a%.aar}
unzip -qo $a -d $d
unzip -qo $d/classes.jar -d classes
[ -d $d/res ] && S="$S -S $d/res"
P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
mkdir -p gen
sed -i 's/<id name=/<item type="id" name=/' dependency/*/res/values/values.xml
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -I dependency/android-all-*.jar $S -A ../src/main/assets -A $C/assets -F app.apk -m -J gen --extra-packages $P
javac -d classes -cp "classes:dependency/*" $(find $C/java gen -name '*.java')
cd ..
mvn test
